/*
 * Holds server host paths, overridable through JVM system properties, for request URLs.
 */
package garnotia.helper;

public class URL{
    public static String ip = System.getProperty("garnotia.ip", "api.example/webservices_v4");
    public static String ip_images = System.getProperty("garnotia.ip_images", "api.example/");
}
