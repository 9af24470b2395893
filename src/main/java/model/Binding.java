package model;

/** What a Bindable hands out as its binding. */
public interface Binding {
}
