package model;

/** One banner page: its title, image and link. */
public class BannerItem {
    public String title;
    public String image;
    public String url;
}
