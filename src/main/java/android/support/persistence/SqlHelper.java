/*
 * Builds SQL fragments by plain string concatenation: ORDER BY terms that default to _id, LIMIT
 * clauses, and a simple SELECT. Values are inserted exactly as given, with no quoting.
 */
package android.support.persistence;

public class SqlHelper {
  public static String limit(int offset, int count) {
    // The leading space lets the result be appended directly. For example, limit(20, 10) gives "
    // limit 20,10", which skips 20 rows and returns 10.
    return " limit " + offset + "," + count;
  }

  public static String limit(int count) {
    return " limit " + count;
  }

  public static String sortAsc(String orderByField) {
    return orderByField == null ? "_id" : orderByField;
  }

  public static String sortDesc(String orderByField) {
    return (orderByField == null ? "_id" : orderByField) + " desc";
  }

  /**
   * For example, sortWithLimit(null, false, 0, 5) gives "_id desc limit 0,5".
   */
  public static String sortWithLimit(String orderByField, boolean isAsc, int offset, int count) {
    return (isAsc ? sortAsc(orderByField) : sortDesc(orderByField)) + limit(offset, count);
  }

  public static String sortWithLimit(String orderByField, boolean isAsc, int count) {
    return (isAsc ? sortAsc(orderByField) : sortDesc(orderByField)) + limit(count);
  }

  private static String projection(String[] columns) {
    StringBuilder sb = new StringBuilder();
    // Commas go between names with none trailing; an empty array yields an empty projection.
    for (int i = 0; i < columns.length; i++) {
      sb.append(columns[i]);
      if (i != columns.length - 1) sb.append(",");
    }
    return sb.toString();
  }

  public static String query(String[] columns, String table, String where) {
    // A null where omits the clause.
    return "select " + projection(columns) + " from " + table + (where == null ? "" : " where " + where);
  }
}
