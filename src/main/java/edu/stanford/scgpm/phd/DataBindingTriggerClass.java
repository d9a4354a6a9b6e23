package edu.stanford.scgpm.phd;

// Keeps data binding code generation enabled for the app.
public class DataBindingTriggerClass {
}
