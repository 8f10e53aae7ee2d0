package ifttt.model;

/** The user's IFTTT settings. */
public class IftttSettingsModel {
}
