package core.model;

import com.orm.SugarRecord;

/**
 * Base of the records kept in the local database (Sugar ORM): getId, save and the static
 * saveInTx/listAll/deleteAll come from SugarRecord.
 */
public class BaseModel extends SugarRecord {
}
