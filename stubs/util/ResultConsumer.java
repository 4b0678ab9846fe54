package util;

// Stand-in for the media library's Consumer: receives a parser's output.

import java.util.function.Consumer;

public interface ResultConsumer extends Consumer<Object> {
}
