package threads;

// Stand-in for the printer SDK's worker thread: a plain Thread running one job.
public class WorkerThread extends Thread {
    public WorkerThread(Runnable job) {
        super(job);
    }
}
