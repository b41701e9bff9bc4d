/*
 * Pairs a path with a position. Equality and the hash code use only the path, so two entries with
 * the same path but different positions count as one in a set.
 */
package unnamed;

class PathPosition {
    final String path;
    final int position;


    PathPosition(String path, int position) {
        this.path = path;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        return ((obj instanceof PathPosition)) && (this.path.equals(((PathPosition) obj).path));
    }

    @Override
    public int hashCode() {
        return this.path.hashCode();
    }
}
