package pk.valletia.gov.econnect.api.response.login;

/**
 * Entry of the login reply's "comment_status" list; no field of it is read.
 */
public class CommentStatus {
}
