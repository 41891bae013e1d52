/*
 * Wraps a non-null Throwable as the failure result of a future; a null argument throws
 * NullPointerException in the constructor.
 */
package concurrent;

import failures.FailureException;

public final class FutureFailure {
 public final Throwable cause;
 static {
  new FutureFailure(new FailureException("Failure occurred while trying to finish a future.", 2));
 }
 public FutureFailure(Throwable exception) {
  boolean condition = FutureState.debugEnabled;
  // null check
  exception.getClass();
  cause = exception;
 }
}
