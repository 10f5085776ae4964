// Stand-in for Recovery's RecoveryCallback (what is told about an uncaught exception).
package com.zxy.recovery.callback;

public interface RecoveryCallback {
    void stackTrace(String stackTrace);

    void cause(String cause);

    void exception(String exceptionType, String throwClassName, String throwMethodName, int throwLineNumber);

    void throwable(Throwable throwable);
}
