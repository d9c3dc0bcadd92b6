package x3;

// The loader a Controller steps through its states. start() and advance() record what they were
// asked to do.
public class Loader {
    public Headers headers = new Headers();
    public Object pendingResult;
    public int state;
    public Stream stream;
    public Tracks tracks;
    public Timeline timeline;
    public long startPosition;
    public Object selected;
    public long position;
    public int advances;

    public void start(Object selected, Stream stream, long startPosition, long position) {
        this.selected = selected;
        this.position = position;
    }

    public static void advance(Loader loader) {
        loader.advances++;
    }
}
