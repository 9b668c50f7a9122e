package com.brinolia.isccore.model;

import java.io.Serializable;

/**
 * Element type of the unused moviesList fields of the answer-summary adapters; it holds nothing.
 */
public class TestSummary implements Serializable {
}
