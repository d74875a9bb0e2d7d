package com.dalderio.android.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the SQL of the app's tables: CREATE TABLE with typed columns, DROP TABLE, DELETE and
 * COUNT statements. Names are the callers' constants; no values go into the SQL.
 */
public class QueryBuilder {

    private String statement;
    private String table;
    private final List<String> columns = new ArrayList<>();

    public QueryBuilder createTable(String table) {
        this.statement = "CREATE";
        this.table = table;
        return this;
    }

    public QueryBuilder dropTable(String table) {
        this.statement = "DROP";
        this.table = table;
        return this;
    }

    public QueryBuilder deleteAll(String table) {
        this.statement = "DELETE";
        this.table = table;
        return this;
    }

    public QueryBuilder selectCount(String table) {
        this.statement = "COUNT";
        this.table = table;
        return this;
    }

    private QueryBuilder add(String name, String type, boolean primaryKey, boolean notNull, boolean unique) {
        StringBuilder sb = new StringBuilder(name).append(' ').append(type);
        if (primaryKey) {
            sb.append(" PRIMARY KEY");
        }
        if (notNull) {
            sb.append(" NOT NULL");
        }
        if (unique) {
            sb.append(" UNIQUE");
        }
        columns.add(sb.toString());
        return this;
    }

    /** The table's primary key, a text column. */
    public QueryBuilder keyColumn(String name, boolean notNull, boolean unique) {
        return add(name, "TEXT", true, notNull, unique);
    }

    public QueryBuilder primaryKeyColumn(String name, boolean notNull, boolean unique) {
        return keyColumn(name, notNull, unique);
    }

    public QueryBuilder column(String name) {
        return add(name, "TEXT", false, false, false);
    }

    public QueryBuilder column(String name, boolean notNull, boolean unique) {
        return add(name, "TEXT", false, notNull, unique);
    }

    public QueryBuilder textColumn(String name) {
        return add(name, "TEXT", false, false, false);
    }

    public QueryBuilder integerColumn(String name) {
        return add(name, "INTEGER", false, false, false);
    }

    public QueryBuilder realColumn(String name) {
        return add(name, "REAL", false, false, false);
    }

    /** SQLite keeps booleans as 0/1 integers. */
    public QueryBuilder booleanColumn(String name) {
        return add(name, "INTEGER", false, false, false);
    }

    public String build() {
        if (table == null || statement == null) {
            throw new IllegalStateException("No table given.");
        }
        switch (statement) {
            case "DROP":
                return "DROP TABLE IF EXISTS " + table;
            case "DELETE":
                return "DELETE FROM " + table;
            case "COUNT":
                return "SELECT COUNT(*) FROM " + table;
            default:
                StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
                for (int i = 0; i < columns.size(); i++) {
                    if (i > 0) {
                        sb.append(", ");
                    }
                    sb.append(columns.get(i));
                }
                return sb.append(')').toString();
        }
    }
}
