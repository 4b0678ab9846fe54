package loader;

// Stand-in for the media library's ParsingLoadable: reads a URI through a data source and parses it into result.

import android.net.Uri;
import datasource.DataSource;
import datasource.DataSpec;
import java.io.IOException;
import java.io.InputStream;

public class ParsingLoadable implements Loadable {
    public final DataSource dataSource;
    public final DataSpec dataSpec;
    public final int type;
    private final Parser parser;
    public Object result;

    public ParsingLoadable(DataSource dataSource, Uri uri, int type, Parser parser) {
        this.dataSource = dataSource;
        this.dataSpec = new DataSpec(uri);
        this.type = type;
        this.parser = parser;
    }

    @Override
    public void load() throws IOException {
        try (InputStream in = dataSource.open(dataSpec.uri)) {
            result = parser.parse(in);
        }
    }
}
