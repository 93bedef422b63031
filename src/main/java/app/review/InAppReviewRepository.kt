/*
 * Holds an InAppReviewApi, exposed as api, and nothing else.
 */
package app.review

class InAppReviewRepository constructor(val api: InAppReviewApi)
