package tasks;

// Stand-in for merged library callbacks: a task's success, failure and completion, a runnable step, and a critical section.
public interface TaskListener {
    void onSuccess(Object result);

    void onFailure(Exception error);

    void onComplete();

    void perform();

    Object execute();
}
