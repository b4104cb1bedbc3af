package com.lormeren.xingka.api.model;

/**
 * A photo story a search found, as the feed shows one.
 */
public class SearchPhotoTopic extends PhotoTopic {
}
