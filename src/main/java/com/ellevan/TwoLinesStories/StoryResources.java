/*
 * Declares an empty class that holds no fields, methods or state.
 */
package com.ellevan.TwoLinesStories;

public class StoryResources {
}
