/*
 * Another public interface without members, so implementers take on no method requirements.
 */
package com.vanniktech.emoji.d;

public interface b {}
