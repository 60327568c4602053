package com.torvovan.view.activity.setting;

import java.security.Permission;

/**
 * Runs an action of the app that ends it with System.exit, and stops that exit so the test JVM goes
 * on: a SecurityManager that refuses only the exit (Java 17 still allows one, with a warning).
 */
public final class ExitCatcher {

    static final class Exit extends SecurityException {
        private static final long serialVersionUID = 1L;
        final int status;

        Exit(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    private ExitCatcher() {
    }

    /** Runs the action and returns the status it exited with; fails when it did not exit. */
    @SuppressWarnings("removal")
    public static int run(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        try {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkPermission(Permission perm, Object context) {
                }

                @Override
                public void checkExit(int status) {
                    throw new Exit(status);
                }
            });
        } catch (UnsupportedOperationException e) {
            throw new AssertionError("this JVM allows no SecurityManager", e);
        }
        try {
            action.run();
        } catch (Exit exit) {
            return exit.status;
        } finally {
            System.setSecurityManager(before);
        }
        throw new AssertionError("the app did not exit");
    }
}
