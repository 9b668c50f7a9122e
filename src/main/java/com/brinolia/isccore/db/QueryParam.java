package com.brinolia.isccore.db;

/**
 * One key/value entry of a query built by DBQueries.getAllQuery / getCustomFields. The key is a
 * column name or one of the markers "ext", "LIMIT" or a key containing " IN "; the value is
 * pasted into the SQL as given.
 */
public class QueryParam {
    public String key;
    public String value;

    public QueryParam(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
