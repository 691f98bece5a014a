package com.leo.platformlib.business.request.report;

import com.leo.platformlib.LeoAdPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ReportQueueTest {

    @Test
    public void aFullQueueStillDrainsWhileAReportWaitsForRoom() throws Exception {
        StandInServer.start();
        LeoAdPlatform.getInstance().start(RuntimeEnvironment.getApplication(), false);
        ReportQueue queue = ReportQueue.getInstance();
        for (int i = 0; i < 100; i++) {
            // A hundred dispatches first, so the producer below fills the queue from empty and not
            // on top of what the platform's start put in.
            queue.dispatchNext();
        }
        SourceReport report = new SourceReport();
        report.setRequestReport("http://api.example/report/full", "get");
        // one report more than the queue holds, from a thread of their own as the engines' callbacks are
        Thread producer = new Thread(() -> {
            for (int i = 0; i < 101; i++) {
                queue.enqueue(report.getRequestReport().copy());
            }
        });
        producer.start();
        // the main looper is not run here: its dispatches would wait on the same lock
        for (int i = 0; i < 500 && producer.getState() != Thread.State.WAITING; i++) {
            Thread.sleep(10);
        }

        // One dispatch from another thread must make room and wake the producer, which is blocked
        // on its 101st report. The five-second limits turn a deadlock into a failure.
        Executors.newSingleThreadExecutor().submit(queue::dispatchNext).get(5, TimeUnit.SECONDS);
        producer.join(5000);
        assertFalse(producer.isAlive());
        for (int i = 0; i < 100; i++) {
            queue.dispatchNext();
        }
    }
}
