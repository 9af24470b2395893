package com.seltafen.models;

// One tutorial link of the knowledge page: its name and the address it opens.
public class GyancostGese {
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
