package com.google.firebase.c.a;

import com.google.firebase.c_2;

public class a
  extends c_2
{
  /**
   * Protected, so only subclasses and this package can instantiate; passes null to c_2.
   */
  protected a()
  {
    super(null);
  }
}
