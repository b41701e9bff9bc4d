package unnamed;

/**
 * What a RecordHolder belongs to (its owner field); nothing in this version names one.
 */
public interface RecordOwner {
}
