/*
 * A plain holder filled through setters. The getters return exactly what was set; nothing is
 * checked or derived.
 */
package com.lw.revolutionarylauncher.music;

/**
 * One audio track from the media store.
 */
public class Song {
    private long id;
    private long albumId;
    private String title;
    private String artist;
    /**
     * Held as text, not as a number.
     */
    private String duration;
    private String path;
    private String album;
    /**
     * SongAdapter.getPositionForSection compares only the first character of this value; a null or
     * empty letter never matches.
     */
    private String indexLetter;

    public Song() {
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getIndexLetter() {
        return indexLetter;
    }

    public void setIndexLetter(String indexLetter) {
        this.indexLetter = indexLetter;
    }
}
