/*
 * Plain holder for a target's name, process id and optional url, with getters only; count starts
 * at zero and nothing shown changes it.
 */
package devtools;

public class DevToolsTarget {
    private int count;
    private String name;
    private int pid;
    private String url;

    public DevToolsTarget(String name, int pid) {
        this.name = name;
        this.count = 0;
        this.pid = pid;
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

    /**
     * Same as the two-argument constructor but also sets url, which otherwise stays null.
     */
    public DevToolsTarget(String name, int pid, String url) {
        this.name = name;
        this.count = 0;
        this.pid = pid;
        this.url = url;
    }
}
