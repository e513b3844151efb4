package app.recommend;

/**
 * Hilt entry point that RecommendFragment casts its fragment component to.
 */
public interface RecommendFragmentInjector {
    void injectRecommendFragment(RecommendFragment fragment);
}
