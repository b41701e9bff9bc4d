/*
 * Holds one track's id and stored file name, collected before moveTracks rewrites paths.
 */
package unnamed;

final class TrackPathEntry {
    final long id;
    final String filename;
    final TrackRepository owner;

    TrackPathEntry(final TrackRepository owner, final long id, final String filename) {
        this.owner= owner;
        this.id= id;
        this.filename= filename;
    }
}
