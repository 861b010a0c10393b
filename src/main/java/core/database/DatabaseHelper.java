package core.database;

import com.orm.SugarRecord;

/**
 * Base of records kept in the local database (Sugar ORM).
 */
public class DatabaseHelper extends SugarRecord {
}
