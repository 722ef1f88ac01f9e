/*
 * Holds three string values describing an app entry, namely an id, a name and a package name, with
 * plain getters and setters and no checks on any value. Either construct it empty and fill it
 * through the setters, or pass all three values at once; nothing ties the fields to each other.
 */
package garnotia.bean;

public class FakeApps {

    private String fake_app_id;
    private String fake_app_name;
    private String fake_app_packagename;

    public FakeApps() {
    }

    /**
     * Arguments are stored as given, in id, name, package-name order; null or empty strings are
     * accepted without complaint.
     */
    public FakeApps(String fake_app_id, String fake_app_name, String fake_app_packagename) {
        this.fake_app_id = fake_app_id;
        this.fake_app_name = fake_app_name;
        this.fake_app_packagename = fake_app_packagename;
    }


    public String getFake_app_id() {
        return fake_app_id;
    }

    public void setFake_app_id(String fake_app_id) {
        this.fake_app_id = fake_app_id;
    }

    public String getFake_app_name() {
        return fake_app_name;
    }

    public void setFake_app_name(String fake_app_name) {
        this.fake_app_name = fake_app_name;
    }

    public String getFake_app_packagename() {
        return fake_app_packagename;
    }

    public void setFake_app_packagename(String fake_app_packagename) {
        this.fake_app_packagename = fake_app_packagename;
    }

    @Override
    public String toString() {
        // String concatenation prints an unset field as the text null inside its quotes.
        return "FakeApps{" +
                ", fake_app_id='" + fake_app_id + '\'' +
                ", fake_app_name='" + fake_app_name + '\'' +
                ", fake_app_packagename='" + fake_app_packagename + '\'' +
                '}';
    }
}
