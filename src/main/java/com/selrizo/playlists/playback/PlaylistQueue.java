package com.selrizo.playlists.playback;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrizo.playback.PlayerService;
import com.selrizo.playback.idl.PlaylistItem;
import com.selrizo.playback.idl.PlaylistModel;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import unnamed.PlayerServiceClient;
import unnamed.PlaylistQueueCreator;

/**
 * Holds track ids rather than playlist positions, so each entry is turned into its current
 * playlist position only when it is read.
 */
public class PlaylistQueue implements Parcelable
{

  public static final Parcelable.Creator CREATOR = new PlaylistQueueCreator();

  /**
   * Last position returned by pollNext; stays -1 until a poll happens while a playlist is loaded.
   */
  private int position = -1;
  private LinkedList trackIds = new LinkedList();

  public PlaylistQueue()
  {
  }

  public PlaylistQueue(Parcel in)
  {
    this();
    readFromParcel(in);
  }

  /**
   * pushes a trackId at the end of the queue. Does nothing when no playlist
   * is available.
   *
   * @param position position of item within the playlist model.
   */
  public void enqueue(int position)
  {
    // The argument is a playlist index, but what gets stored is that track's id.
    PlaylistModel playlist = getModel();
    if (playlist != null)
    {
      PlaylistItem item = playlist.getTrack(position);
      trackIds.add(item.getTrackId());
    }
  }

  /**
   * removes the first trackId of the queue, skipping tracks with id -1.
   *
   * @return the playlist position of the dequeued track, or the last known
   * position when no playlist is available.
   */
  public Integer pollNext()
  {
    PlaylistModel model = getModel();
    if (model != null)
    {
      PlaylistItem item = model.getTrackById((Long) trackIds.poll());
      while (trackIds.size() > 0 && item.getTrackId() == -1)
      {
        item = model.getTrackById((Long) trackIds.poll());
      }

      position = item.getPosition();
    }

    return position;
  }

  public boolean isEmpty()
  {
    return trackIds.isEmpty();
  }

  public void clear()
  {
    trackIds.clear();
  }

  public int size()
  {
    return trackIds.size();
  }

  public Set getPositions()
  {
    PlaylistModel model = PlayerServiceClient.getPlaylist();
    // A set, so a track queued several times contributes its position only once.
    Set positions = new HashSet();
    if (model != null)
    {
      for (Long trackId : (LinkedList<Long>) trackIds)
      {
        PlaylistItem item = model.getTrackById(trackId.longValue());
        positions.add(item.getPosition());
      }
    }

    return positions;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * save object in parcel
   */
  @Override
  public void writeToParcel(Parcel out, int flags)
  {
    out.writeList(trackIds);
    out.writeLong(position);
  }

  /**
   * recreate object from parcel
   */
  private void readFromParcel(Parcel in)
  {
    in.readList(trackIds, getClass().getClassLoader());
    position = (int) in.readLong();
  }

  /**
   * Returns the 1-based queue slots that resolve to the given playlist position, e.g. ids
   * resolving to positions [4, 7, 4] and playlistPosition 4 give [1, 3].
   */
  public List getQueueIndices(int playlistPosition)
  {
    PlaylistModel model = PlayerServiceClient.getPlaylist();
    List positions = new LinkedList();
    if (model != null)
    {
      for (int i = 0; i < trackIds.size(); i++)
      {
        PlaylistItem item = model.getTrackById(((Long) trackIds.get(i)).longValue());
        if (item.getPosition() == playlistPosition)
        {
          // increments i so 0 becomes 1, etc
          positions.add(i + 1);
        }
      }
    }

    return positions;
  }

  public int getPosition()
  {
    return position;
  }

  /**
   * Null while no PlayerService instance exists; callers treat that as no playlist.
   */
  private PlaylistModel getModel()
  {
    PlaylistModel model = null;
    if (PlayerService.getInstance() != null)
    {
      model = PlayerService.getInstance().getCurrentPlaylist();
    }
    return model;
  }

}
