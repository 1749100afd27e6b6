package app.profile.ui;

public final class CombineFlagsLambda extends nc.i_2 implements uc.g_2 {
    public boolean first;
    public boolean second;
    public boolean third;

    public CombineFlagsLambda(int i, lc.e_2 continuation) {
        super(i, continuation);
    }

    /**
     * Each call builds a fresh instance, so flags from one emission never share state with
     * another. The 4 passed to the constructor is the arity: three flags plus the continuation.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        boolean firstValue = (Boolean) obj;
        boolean secondValue = (Boolean) obj2;
        boolean thirdValue = (Boolean) obj3;
        lc.e_2 continuation = (lc.e_2) obj4;
        CombineFlagsLambda lambda = new CombineFlagsLambda(4, continuation);
        lambda.first = firstValue;
        lambda.second = secondValue;
        lambda.third = thirdValue;
        return lambda.invokeSuspend(hc.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i9.i1_2.n(obj);
        boolean z = this.first;
        boolean z2 = this.second;
        // Keeps the order first, second, third, so callers that read the result by position depend
        // on it.
        return new hc.m_2(z, z2, this.third);
    }
}
