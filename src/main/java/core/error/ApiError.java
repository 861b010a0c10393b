package core.error;

/**
 * Type of ServerResponse's error slot.
 */
public class ApiError {
}
