package com.vanniktech.emoji.c;

import java.io.Serializable;

/**
 * Declares no fields, so a serialized instance carries only its class descriptor.
 */
public final class a implements Serializable {
  /** Always throws a NullPointerException instead of comparing. */
  @Override public boolean equals(Object object) {
    // Throwing a null reference is what raises the NullPointerException.
    throw null;
  }
}
