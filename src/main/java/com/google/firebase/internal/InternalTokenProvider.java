package com.google.firebase.internal;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

public interface InternalTokenProvider
{
  /**
   * Takes one boolean flag and yields a Task typed over GetTokenResult.
   */
  Task<GetTokenResult> getAccessToken(boolean forceRefresh);
}
