/*
 * Exercises the task library through TaskCompleter and Task. It covers listeners on the
 * main-thread and direct executors, failure listeners, completion happening only once, the two
 * errors from getResult, TaskWaiter's latch, and RemovableListener's removal from a ListenerSet.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.ListenerHolder;
import app.core.ListenerSet;

/** Job 15: the task library. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Test
    public void aResultReachesSuccessListenersOnTheirExecutors() {
        TaskCompleter<String> completer = new TaskCompleter<>();
        List<String> heard = new ArrayList<>();
        completer.task.addOnSuccessListener(TaskExecutors.mainThreadExecutor, result -> heard.add("main " + result));
        completer.task.addOnSuccessListener(TaskExecutors.directExecutor, result -> heard.add("direct " + result));
        assertTrue(completer.setResult("done"));
        // The direct listener has already run inside setResult, while the main-thread listener
        // waits until the main looper is idled.
        assertEquals(List.of("direct done"), heard);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("direct done", "main done"), heard);

        // A listener added after completion runs at once with the stored result, so its entry is
        // the third one.
        completer.task.addOnSuccessListener(TaskExecutors.directExecutor, result -> heard.add("late " + result));
        assertEquals("late done", heard.get(2));
    }

    @Test
    public void anExceptionReachesFailureListenersOnly() {
        TaskCompleter<String> completer = new TaskCompleter<>();
        List<Object> heard = new ArrayList<>();
        completer.task.addOnSuccessListener(TaskExecutors.directExecutor, heard::add);
        // Failure listeners are added straight to the task's listeners, wrapped in a
        // FailureDispatcher. After setException only the exception is heard, and the success
        // listener never runs.
        completer.task.listeners.addListener(new FailureDispatcher<>(TaskExecutors.directExecutor, heard::add));
        Exception failure = new Exception("refused");
        assertTrue(completer.setException(failure));
        assertEquals(List.of(failure), heard);
        assertFalse(completer.task.isSuccessful());
    }

    @Test
    public void aTaskCompletesOnce() {
        Task<String> task = new Task<>();
        // Completing a Task a second time throws, whereas a TaskCompleter reports a refused second
        // completion by returning false.
        task.setResult("first");
        try {
            task.setException(new Exception());
            fail();
        } catch (IllegalStateException expected) {
        }
        TaskCompleter<String> completer = new TaskCompleter<>();
        assertTrue(completer.setException(new Exception()));
        assertFalse(completer.setResult("second"));
        assertFalse(completer.setException(new Exception()));
    }

    @Test
    public void getResultNeedsASuccessfulCompletion() {
        // getResult throws IllegalStateException before completion. After a failure it throws
        // TaskRuntimeException, whose cause is the very exception the task failed with.
        Task<String> task = new Task<>();
        try {
            task.getResult();
            fail();
        } catch (IllegalStateException expected) {
        }
        Exception failure = new Exception("refused");
        task.setException(failure);
        try {
            task.getResult();
            fail();
        } catch (TaskRuntimeException expected) {
            assertSame(failure, expected.getCause());
        }
    }

    @Test
    public void taskWaiterOpensOnEitherOutcome() {
        TaskCompleter<String> succeeding = new TaskCompleter<>();
        TaskWaiter onSuccess = new TaskWaiter();
        // The same TaskWaiter type serves as both a success listener and a failure listener. Its
        // latch starts at one and reaches zero on either outcome.
        succeeding.task.addOnSuccessListener(TaskExecutors.directExecutor, onSuccess);
        succeeding.setResult("done");
        assertEquals(0, onSuccess.latch.getCount());

        TaskCompleter<String> failing = new TaskCompleter<>();
        TaskWaiter onFailure = new TaskWaiter();
        failing.task.listeners.addListener(new FailureDispatcher<>(TaskExecutors.directExecutor, onFailure));
        assertEquals(1, onFailure.latch.getCount());
        failing.setException(new Exception());
        assertEquals(0, onFailure.latch.getCount());
    }

    @Test
    public void removableListenerLeavesItsSetOnceTheTaskCompletes() {
        ListenerSet registry = new ListenerSet();
        TaskCompleter<String> completer = new TaskCompleter<>();
        // The completer is put into the set by hand, and the RemovableListener takes it out when
        // the task completes.
        registry.listeners.add(completer);
        completer.task.listeners.addListener(
                new RemovableListener<>(TaskExecutors.directExecutor, new ListenerHolder<>(registry, completer)));
        assertTrue(registry.listeners.contains(completer));
        completer.setResult("done");
        assertTrue(registry.listeners.isEmpty());
    }
}
