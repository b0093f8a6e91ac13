/*
 * Immutable entry of a track list, built by chaining Builder setters from trackDetails(name) and
 * ending with build, which copies the builder's values into final fields. toString returns the
 * name, so a list that displays each object's string shows the entry by its name.
 */
package com.beldevel.player.wrapper;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * One entry of a track list: its name and where it sits in the mapped track info (renderer,
 * group and track indices), or the default entry that clears the renderer's override.
 */
public class TrackDetails {

  public final String name;
  /**
   * Indices not set on the builder are 0, and trackGroups is null if withTrackGroups was not
   * called, so index 0 alone does not tell a default entry from the first track; only isDefault
   * does.
   */
  public final boolean isDefault;
  public final int rendererIndex;
  public final int groupIndex;
  public final int trackIndex;
  public final TrackGroupArray trackGroups;

  private TrackDetails(Builder builder) {
    name = builder.name;
    isDefault = builder.isDefault;
    rendererIndex = builder.rendererIndex;
    groupIndex = builder.groupIndex;
    trackIndex = builder.trackIndex;
    trackGroups = builder.trackGroups;
  }

  @Override
  public String toString() {
    return name;
  }

  public static class Builder {

    private final String name;
    private boolean isDefault;
    private int rendererIndex;
    private int groupIndex;
    private int trackIndex;
    private TrackGroupArray trackGroups;

    /**
     * Private, so builders come only from trackDetails, which makes the name the one value
     * required up front.
     */
    private Builder(String name) {
      this.name = name;
    }

    public static Builder trackDetails(String name) {
      return new Builder(name);
    }

    public Builder withRendererIndex(int rendererIndex) {
      this.rendererIndex = rendererIndex;
      return this;
    }

    public Builder withGroupIndex(int groupIndex) {
      this.groupIndex = groupIndex;
      return this;
    }

    public Builder withTrackIndex(int trackIndex) {
      this.trackIndex = trackIndex;
      return this;
    }

    public Builder withTrackGroups(TrackGroupArray trackGroups) {
      this.trackGroups = trackGroups;
      return this;
    }

    public Builder isDefault(boolean isDefault) {
      this.isDefault = isDefault;
      return this;
    }

    public TrackDetails build() {
      return new TrackDetails(this);
    }
  }
}
