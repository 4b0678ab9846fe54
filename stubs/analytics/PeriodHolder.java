package analytics;

// Stand-in for the media library's timeline period holder: scratch space the queue tracker is handed.
public class PeriodHolder {
}
