package me.vallano.wield.error;

/**
 * Unchecked error for a wieldable that lacks an annotation it needs.
 */
public class AnnotationMissingException extends WieldableConfigurationException {

  public AnnotationMissingException(String message) {
    super(message);
  }
}
