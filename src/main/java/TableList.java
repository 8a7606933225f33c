/**
 * Interface containing table querying methods
 */
public interface TableList {
        /** Queries whether a table with the specified name exists */
        public boolean tableExists(String tableName);
        /** Gets whether the list is frozen (no tables can come or go). */
        public boolean isFrozen();
};
