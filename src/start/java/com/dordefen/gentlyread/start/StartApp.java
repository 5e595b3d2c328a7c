package com.dordefen.gentlyread.start;

import com.dordefen.backend.Backend;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The program's start here: runs the backend stand-in, then the app on Robolectric, its host,
 * from the launcher activity (see AppWalk). Usage: StartApp [port] (0 or none: any free port).
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        int port = Backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on port " + port);
        Result result;
        try {
            result = new JUnitCore().run(AppWalk.class);
        } finally {
            Backend.stop();
        }
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
