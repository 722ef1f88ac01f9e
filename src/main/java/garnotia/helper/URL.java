package garnotia.helper;

public class URL{
    public static String ip = "api.example/webservices_v4";
    public static String ip_images = "api.example/";
}
