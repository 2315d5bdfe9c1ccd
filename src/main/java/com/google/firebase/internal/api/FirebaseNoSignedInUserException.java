package com.google.firebase.internal.api;

import com.google.firebase.FirebaseException;

public class FirebaseNoSignedInUserException
  extends FirebaseException
{
  /**
   * Protected, so only subclasses and this package can instantiate; passes null to FirebaseException.
   */
  protected FirebaseNoSignedInUserException()
  {
    super(null);
  }
}
