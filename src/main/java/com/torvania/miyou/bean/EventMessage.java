/*
 * Passes a message object between parts of the app. Each constructor fills a different subset of
 * the public fields. Every field a constructor leaves out stays at its Java default: null for
 * title, artist, path and musicItem, false for selected, and 0 for sort and duration. A receiver
 * therefore has to know which constructor built the message before it trusts a field.
 */
package com.torvania.miyou.bean;

public class EventMessage {
    /**
     * 传递音乐标题
     */
    public String title;
    public String artist;
    public String path;
    public boolean selected;
    public MusicItemBean musicItem;
    public int sort;
    public int duration;

    /**
     * The three-argument form takes title, then sort, then duration.
     */
    public EventMessage(String title, int sort, int duration) {
        this.sort = sort;
        this.title = title;
        this.duration = duration;

    }

    public EventMessage(String title, String artist, String path) {
        this.title = title;
        this.artist = artist;
        this.path = path;
    }

    public EventMessage() {
    }

    /**
     * Takes sort before title, the reverse of the three-argument form, and sets only these two
     * fields.
     */
    public EventMessage(int sort, String title) {
        this.sort = sort;
        this.title = title;
    }

    public EventMessage(String title, String artist) {
        this.title = title;
        this.artist = artist;
    }

    /**
     * The only constructor that sets musicItem. Title stays null here.
     */
    public EventMessage(boolean selected, MusicItemBean musicItem) {
        this.selected = selected;
        this.musicItem = musicItem;
    }

    public EventMessage(String title) {
        this.title = title;
    }

    public EventMessage(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public EventMessage(String title, boolean selected, int duration) {

        this.title = title;
        this.selected = selected;
        this.duration = duration;
    }

    /**
     * Takes the same arguments as the title/artist/path form except the last, which is an int
     * duration instead of a String path.
     */
    public EventMessage(String title, String artist, int duration) {
        this.title = title;
        this.duration = duration;
        this.artist = artist;
    }
}
