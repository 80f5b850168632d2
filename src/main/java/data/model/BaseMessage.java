package data.model;

/**
 * A message a codec reads into and writes from.
 */
public abstract class BaseMessage {
}
