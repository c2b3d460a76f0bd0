package org.cocos2dx.cpp;

/** What the start and the tests share: the hosts' part. */
public class Support {

    /** PubAdjustNew reads the attribution on threads of its own; this waits for them to end. */
    public static void awaitAttributionReads() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread != Thread.currentThread() && thread.getName().matches("Thread-\\d+")) {
                thread.join(5000);
            }
        }
    }
}
