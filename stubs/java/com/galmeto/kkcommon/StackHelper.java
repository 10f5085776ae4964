// Stand-in for the KK live SDK's StackHelper: how many SDK pages ActivityStack holds.
package com.galmeto.kkcommon;

public class StackHelper {
    public static class LimitChecker {
        /** True when ActivityStack holds more than limit pages. */
        public static boolean isOverLimit(int limit) {
            ActivityStack stack = ActivityStack.getInstance();
            return stack != null && stack.names.size() > limit;
        }
    }
}
