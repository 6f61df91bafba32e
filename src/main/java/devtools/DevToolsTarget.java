package devtools;

public class DevToolsTarget {
    /**
     * Always starts at 0 and has no setter in this class.
     */
    private int count;
    private String name;
    private int pid;
    private String url;

    /**
     * Leaves url null.
     */
    public DevToolsTarget(String str, int i) {
        this.name = str;
        this.count = 0;
        this.pid = i;
    }

    public String getName() {
        return this.name;
    }

    public int getCount() {
        return this.count;
    }

    public String getUrl() {
        return this.url;
    }

    public int getPid() {
        return this.pid;
    }

    public DevToolsTarget(String str, int i, String str2) {
        this.name = str;
        this.count = 0;
        this.pid = i;
        this.url = str2;
    }
}
