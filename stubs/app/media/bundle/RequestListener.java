package app.media.bundle;

// Stand-in for a library's request listener; the request monitor only names it in its log.
public class RequestListener {
}
