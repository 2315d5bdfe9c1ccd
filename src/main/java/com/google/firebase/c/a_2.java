package com.google.firebase.c;

import com.google.android.gms.d.g;
import com.google.firebase.a.a;

public abstract interface a_2
{
  /**
   * Takes one boolean flag and yields a g typed over a.
   */
  public abstract g<a> a(boolean paramBoolean);
}
